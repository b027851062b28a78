/*
 * A shell that adds nothing to BaseShell and inherits its behavior unchanged.
 */
package app.legacy

import app.shell.BaseShell

class LegacyAppShell : BaseShell()
