/*
 * One adapter wraps a single untyped delegate and serves whichever interface that delegate fits: a
 * provider factory for ProfileUiState, a file holder, a window-insets listener, a WebView boundary
 * factory, or a regex matcher over a PatternCache. Each method casts delegate to the type it
 * needs, so only methods matching the constructor's argument work on a given instance. The insets
 * listener sizes the margins of delegateImpl.v and of a guard view D from the incoming insets. It
 * then decides whether the top value is passed on unchanged.
 */
package integrity.model

import inject.Provider2
import inject.ProviderFactory
import launchers.ContractLauncher
import app.pattern.PatternCache
import rules.RuleToken
import filepersistence.FileHolder
import filepersistence.FileUtils
import boundary.BoundaryProxy
import webview.WebViewListener
import colors.ColorCompat
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.appcompat.widget.S_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.io.File
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

class WebViewAdapter : ProviderFactory, FileHolder, OnApplyWindowInsetsListener, WebViewListener {
    val delegate: Any?

    constructor(webViewAdapter: Any?) {
        delegate = webViewAdapter
    }

    constructor(jpMyNumberNfcReaderLauncher: ContractLauncher) {
        delegate = jpMyNumberNfcReaderLauncher
    }

    constructor() {
        delegate = PatternCache(100)
    }

    override fun create(): Any? = ProfileUiState((delegate as Provider2).get() as BackendClient)

    override fun getFile(): File {
        val file = delegate as File
        // A file without a parent is returned as is; otherwise the parent goes through
        // FileUtils.ensureDirectory first.
        val fileParent = file.parentFile ?: return file
        FileUtils.ensureDirectory(fileParent)
        return file
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        var insets = windowInsets
        // top keeps the incoming value of m(), so the end can tell whether newTop changed and the
        // insets must be rebuilt.
        val top = insets.m()
        val delegateImpl = delegate as AppCompatDelegateImpl
        var newTop = insets.m()
        var showStatusGuard = false
        val actionModeView = delegateImpl.v
        // Margins are adjusted only when delegateImpl.v exists and has margin layout params;
        // otherwise showStatusGuard stays false and any D is hidden below.
        if (actionModeView != null && (actionModeView.layoutParams is ViewGroup.MarginLayoutParams)) {
            val marginLayoutParams = delegateImpl.v.layoutParams as ViewGroup.MarginLayoutParams
            var changed = false
            // A v that is not shown drops its top margin to 0, and a layout update is flagged only
            // if the margin was non-zero.
            if (!delegateImpl.v.isShown) {
                if (marginLayoutParams.topMargin != 0) {
                    marginLayoutParams.topMargin = 0
                    changed = true
                }
            } else {
                if (delegateImpl.t0 == null) {
                    delegateImpl.t0 = Rect()
                    delegateImpl.A0 = Rect()
                }
                val rect = delegateImpl.t0
                val tempRect = delegateImpl.A0
                // rect is loaded from k(), m(), l(), j() in left, top, right, bottom order, then
                // adjusted in place by the platform call below.
                rect.set(
                    insets.k(),
                    insets.m(),
                    insets.l(),
                    insets.j()
                )
                val group = delegateImpl.B
                if (Build.VERSION.SDK_INT >= 29) {
                    S_2.a_2.a(group, rect, tempRect)
                } else {
                    // Older platforms reach the hidden View method through reflection, looked up once
                    if (!S_2.a) {
                        S_2.a = true
                        try {
                            S_2.b = View::class.java.getDeclaredMethod(
                                "computeFitSystemWindows",
                                Rect::class.java,
                                Rect::class.java
                            )
                            if (!S_2.b.isAccessible) {
                                S_2.b.isAccessible = true
                            }
                        } catch (e: NoSuchMethodException) {
                        }
                    }
                    // If the lookup failed or invoke throws, rect keeps the values taken from the
                    // insets.
                    val method = S_2.b
                    if (method != null) {
                        try {
                            method.invoke(group, rect, tempRect)
                        } catch (e: Exception) {
                        }
                    }
                }
                val newTopMargin = rect.top
                val newLeftMargin = rect.left
                val newRightMargin = rect.right
                val insets2 = ViewCompat.G(delegateImpl.B) // Nullable
                // A null result from ViewCompat.G gives D left and right margins of 0.
                val newLeftMargin2 = insets2?.k() ?: 0
                val newRightMargin2 = insets2?.l() ?: 0
                // Margins are written, and changed is set, only when a value differs, which spares
                // a needless setLayoutParams.
                if (marginLayoutParams.topMargin != newTopMargin ||
                    marginLayoutParams.leftMargin != newLeftMargin ||
                    marginLayoutParams.rightMargin != newRightMargin
                ) {
                    changed = true
                    marginLayoutParams.topMargin = newTopMargin
                    marginLayoutParams.leftMargin = newLeftMargin
                    marginLayoutParams.rightMargin = newRightMargin
                }
                val context = delegateImpl.k_2
                // With a positive top margin and no D yet, a new D is created; otherwise an
                // existing D has its height and side margins synced to v's.
                if (newTopMargin <= 0 || delegateImpl.D != null) {
                    val statusGuard = delegateImpl.D
                    if (statusGuard != null) {
                        val guardLayoutParams =
                            statusGuard.layoutParams as ViewGroup.MarginLayoutParams
                        if (guardLayoutParams.height != marginLayoutParams.topMargin ||
                            guardLayoutParams.leftMargin != newLeftMargin2 ||
                            guardLayoutParams.rightMargin != newRightMargin2
                        ) {
                            guardLayoutParams.height = marginLayoutParams.topMargin
                            guardLayoutParams.leftMargin = newLeftMargin2
                            guardLayoutParams.rightMargin = newRightMargin2
                            delegateImpl.D.layoutParams = guardLayoutParams
                        }
                    }
                } else {
                    // The new D starts at visibility 8 and is appended to B with width -1 and
                    // height equal to the top margin; its final visibility is set after this
                    // branch.
                    delegateImpl.D = View(context)
                    delegateImpl.D.visibility = 8
                    val layoutParams = FrameLayout.LayoutParams(
                        -1,
                        marginLayoutParams.topMargin,
                        51)
                    layoutParams.leftMargin = newLeftMargin2
                    layoutParams.rightMargin = newRightMargin2
                    delegateImpl.B.addView(delegateImpl.D, -1, layoutParams)
                }
                val statusGuardView = delegateImpl.D
                showStatusGuard = statusGuardView != null
                // The background color is applied only while D is not at visibility 0, choosing
                // one of two colors from bit 0x2000 of ViewCompat.L(D).
                if (showStatusGuard && statusGuardView.visibility != 0) {
                    val statusGuard = delegateImpl.D
                    val color =
                        if ((ViewCompat.L(statusGuard) and 0x2000) != 0
                        ) ColorCompat.getColor(context, 2131099654)
                        else ColorCompat.getColor(
                            context,
                            2131099653
                        )
                    statusGuard.setBackgroundColor(color)
                }
                if (!delegateImpl.I && showStatusGuard) {
                    newTop = 0
                }
            }
            if (changed) {
                delegateImpl.v.setLayoutParams(marginLayoutParams)
            }
        }
        val statusBarBackgroundView = delegateImpl.D
        // D's visibility follows showStatusGuard on every pass, hiding it when v is absent or not
        // shown.
        if (statusBarBackgroundView != null) {
            statusBarBackgroundView.setVisibility(
                if (showStatusGuard) View.VISIBLE else View.GONE
            )
        }

        // Insets are rebuilt only when newTop differs from top, through s(), which keeps k(), l()
        // and j().
        if (top != newTop) {
            insets = insets.s(insets.k(), newTop, insets.l(), insets.j())
        }
        return ViewCompat.Y(view, insets)
    }

    override fun resolveFile(file: File?): File? = null

    override fun getFallbackFile(): File? = null

    override fun getSupportedFeatures(): Array<String> = (delegate as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()

    fun matchesPattern(sequence: CharSequence, token: RuleToken): Boolean {
        val pattern = token.pattern
        // An empty pattern never matches.
        if (pattern.length != 0) {
            val matcher = (delegate as PatternCache).getPattern(pattern).matcher(sequence)
            // lookingAt checks for a prefix match first, and the result is true only if the whole
            // sequence matches; for example, pattern ab gives false for abc and true for ab.
            if (matcher.lookingAt()) {
                return matcher.matches()
            }
        }
        return false
    }


    /**
     * Statics and the converter are the delegate's raw objects wrapped by
     * BoundaryProxy.createProxy in the requested boundary interface.
     */
    override fun getStatics(): StaticsBoundaryInterface =
        BoundaryProxy.createProxy(
            StaticsBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).getStatics()
        )

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface =
        BoundaryProxy.createProxy(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).getWebkitToCompatConverter()
        )
}
