/*
 * Holds one ConfigSource, exposed read-only as config.
 */
package app.config

import configuration.ConfigSource

class ConfigHolder(val config: ConfigSource)
