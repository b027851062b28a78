/*
 * Empty interface whose companion object gives extension members a place to attach.
 */
package config

interface ConfigHolder {
    companion object
}
