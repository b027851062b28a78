/*
 * Concrete testing activity; all component and view model wiring comes from Hilt_TestingActivity.
 */
package io.bratavo.voi

class TestingActivity : Hilt_TestingActivity()
