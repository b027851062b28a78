package io.bratavo.voi.qa

import androidx.fragment.app.Fragment

/**
 * The base of QaPage1Fragment (written from its caller): the page injects nothing and takes its
 * view model from the QA menu fragment, whose factory builds it.
 */
abstract class Hilt_QaPage1Fragment : Fragment()
