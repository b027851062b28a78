/*
 * Renders a review screen with a title, an optional markdown prompt, a disclaimer, a grid of
 * document tiles and a bottom button, then restyles it from the rendering's optional styles. The
 * companion object registers the runner as a view factory, so `show` is reached through the
 * workflow view layer and hands off to `render` along with any status bar callbacks. Each `render`
 * reuses the tile adapter made on the first call. It turns documents into tiles, diffs them
 * against the previous list and then sends separate change notices for file tiles whose upload
 * progress moved. Styling is applied after the content and button are bound.
 */
package app.action

import android.webkit.MimeTypeMap
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import databinding.Pi2DocumentReviewBinding
import document.Document.FileDocument
import document.Document.UrlDocument
import document.DocumentWorkflow.Screen.Rendering
import extensions.getFeatureCallbacks
import extensions.loadBackgroundDrawable
import markdown.createRenderer
import navigation.bar.NavigationBarBinder
import screen.ScreenRunner
import app.statusbar.StatusBarAppearance
import stepstyle.toPaddingRect
import app.inquiry.style.ButtonStyleApplier
import styling.styleText
import util.dpToPx
import util.setupButton
import app.font.GridSpacingItemDecoration
import views.applyPaddingFlags
import views.setTextOrHide
import workflow.ViewBinder
import workflow.ViewEnvironment
import workflow.ViewFactory
import workflow.ViewRenderer
import java.io.File

/**
 * The runner owns the binding for the life of the view, and its only state between renders is the
 * adapter kept on the RecyclerView.
 */
internal class DocumentReviewViewRunner(

    val binding: Pi2DocumentReviewBinding
) : ViewRenderer<Rendering>, ScreenRunner<Rendering> {

    /**
     * Runs once per inflated view, so the grid spacing decoration is added once; adding it inside
     * render would stack spacing on every call.
     */
    init {

        applyPaddingFlags(15, binding.root)

        // The 8 dp gap goes through dpToPx and is truncated to whole pixels.
        val itemDecoration = GridSpacingItemDecoration(8.0.dpToPx().toInt())

        with(binding) {

            // Add grid item spacing
            recyclerList.addItemDecoration(itemDecoration)
        }
    }

    override fun show(
        rendering: Rendering,
        viewEnvironment: ViewEnvironment,
    ) {
        // Feature callbacks from the environment may be null, in which case render skips the
        // status bar colour.
        render(rendering, viewEnvironment.getFeatureCallbacks())
    }

    fun render(
        rendering: Rendering,
        callbacks: StatusBarAppearance?
    ) {
        with(binding) {

            // Set the title
            sectionTitleView.setTextOrHide(rendering.title)

            // Render the prompt as markdown
            with(stepIconView) {

                val url = rendering.prompt

                // With a null prompt nothing is cleared, so the icon view keeps whatever it showed
                // before.
                if (url != null) {

                    val imageRenderer = createRenderer(root.context)

                    imageRenderer.display(this, imageRenderer.resolveUrl(url))
                }
            }

            disclaimerText.text = rendering.disclaimer

            // Setup RecyclerView
            recyclerList.apply {

                // The adapter is built only on the first render; later renders cast and reuse it,
                // so the imageLoader, onTap and styles passed here come from that first rendering.
                val adapter = if (adapter == null) {
                    DocumentTileAdapter(
                        context = root.context,
                        layout = rendering.imageLoader,
                        onTap = rendering.onTap,
                        customization = rendering.styles
                    ).also { setAdapter(it) }
                } else {
                    adapter as DocumentTileAdapter
                }

                // The placeholder tile is added only when the screen is enabled and more documents
                // can be added, and it always goes last.
                val addPlaceholder = !rendering.disabled && rendering.canAddMore

                // Set items from rendering
                val newItems = rendering.documents.map { document ->

                    when (document) {

                        is FileDocument -> {

                            val file = File(document.path)

                            // The MIME type comes from the file's extension and is null when the
                            // extension is missing or unknown.
                            DocumentTileAdapter.Item.DocumentTile.FileTile(
                                file = file,
                                document = document,
                                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                            )
                        }

                        is UrlDocument -> {

                            // The extension is taken from the filename, not from the URL itself.
                            DocumentTileAdapter.Item.DocumentTile.UrlTile(
                                name = document.filename,
                                mimeUrl = document.url,
                                document = document,
                                mimeType = MimeTypeMap.getSingleton()
                                    .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(document.filename))
                            )
                        }
                    }
                }.let {

                    if (addPlaceholder) {
                        it + DocumentTileAdapter.Item.Placeholder()
                    } else {
                        it
                    }
                }

                // The old list is captured before it is replaced, so the diff compares the
                // previous render with this one.
                val oldItems = adapter.items

                // DiffUtil computes the diff synchronously on the calling thread.
                val diff = DiffUtil.calculateDiff(StepDiffCallback(newData = newItems, oldData = oldItems))

                // Items are swapped before dispatching, so rebinds caused by the diff read the new
                // list.
                adapter.items = newItems

                // Update the adapter if necessary
                diff.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))

                // Diff to see if progress changed
                val oldMap = oldItems.associateBy { item -> item }

                // Old tiles are looked up by equality with the new item, so a new tile is compared
                // only with an old tile that equals it.
                newItems.forEachIndexed { index, item ->

                    val oldItem = oldMap[item]

                    // Only file tiles are checked for progress changes; URL tiles and the
                    // placeholder are skipped.
                    if (oldItem is DocumentTileAdapter.Item.DocumentTile.FileTile && item is DocumentTileAdapter.Item.DocumentTile.FileTile) {

                        val oldProgress = oldItem.document.progress

                        val newProgress = item.document.progress

                        if (oldProgress != newProgress) {

                            val progress = item.document.progress

                            // Example: a change from 40 to 60 sends the Unit payload for a partial
                            // rebind, while 90 to 100 rebinds the whole tile.
                            if (progress == 100) {

                                // Progress is complete, rebind the whole item
                                adapter.notifyItemChanged(index)

                            } else {

                                // Pass a payload so only the progress is updated
                                adapter.notifyItemChanged(index, Unit)
                            }
                        }
                    }
                }

                // Setup item click actions
                adapter.dispatcher = { document ->

                    rendering.onRemove(document)
                }
            }

            with(bottomButton) {

                // Set the button text
                bottomButton.text = rendering.buttonText

                // The enabled state is set on every render, so it tracks the rendering rather than
                // staying as it was before.
                bottomButton.isEnabled = rendering.buttonEnabled

                // Setup the button click action
                setOnClickListener { rendering.onSubmit() }
            }

            // The back and cancel lambdas capture this rendering, so each render rebinds them to
            // the newest callbacks.
            NavigationBarBinder.bind(
                rendering.navigationState,
                { rendering.onBack() },
                { rendering.onCancel() },
                navigationBar,
                root,
                rendering.styles?.toPaddingRect(),
                rendering.navigationOptions,
                rendering.styles?.navBarTitleStyleValue,
                8
            )

            // Setup button style and actions
            setupButton(
                root,
                rendering.buttons,
                rendering.buttonLabels,
                bottomButton,
                4,
                10000
            )

            // When styles is null none of the steps below run, and views keep the styling from
            // earlier renders.
            rendering.styles?.let {

                // Set background color
                it.backgroundColorValue?.let {

                    // The same colour goes to the root and, when callbacks exist, to the status
                    // bar.
                    val color = it.toInt()

                    root.setBackgroundColor(color)

                    // Set the status bar background color
                    callbacks?.applyBarColor(root.context, color)
                }

                // Screen background image
                (it.loadBackgroundDrawable(root.context))?.let { root.background = it }

                // Set navbar colors
                it.headerButtonColorValue?.let { navigationBar.setControlsColor(it.toInt()) }

                // Set the title style
                it.titleStyleValue?.let {

                    sectionTitleView.styleText(it, emptySet())
                }

                // Set the text style
                it.textStyleValue?.let {

                    stepIconView.styleText(it, emptySet())
                }

                // Set the disclaimer style
                it.disclaimerStyleValue?.let {

                    disclaimerText.styleText(it, emptySet())
                }

                // Set the primary button style
                it.buttonPrimaryStyleValue?.let { buttonPrimaryStyle ->

                    ButtonStyleApplier.applyStyle(
                        bottomButton,
                        buttonPrimaryStyle,
                        false,
                        false,
                        14
                    )
                }

                // Screen padding in dp is converted to pixels and truncated, then sets the
                // guideline offsets from each edge.
                it.padding?.screen?.base?.left?.dp?.dpToPx()?.also { left ->

                    leftGuideline.setGuidelineBegin(left.toInt())
                }

                it.padding?.screen?.base?.right?.dp?.dpToPx()?.also { right ->

                    rightGuideline.setGuidelineEnd(right.toInt())
                }
            }
        }
    }

    /**
     * The companion delegates to ViewBinder, pairing the Rendering class with the binding's
     * inflate and this constructor.
     */
    companion object : ViewFactory<Rendering> by ViewBinder(
        Rendering::class,
        Pi2DocumentReviewBinding::inflate,
        ::DocumentReviewViewRunner
    )
}
