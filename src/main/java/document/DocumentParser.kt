package document

import com.caverock.androidsvg.SVG
import java.io.InputStream

/** Parses an SVG document from a stream; [document] holds the last one parsed. */
class DocumentParser {
    var document: SVG? = null
        private set

    fun parse(stream: InputStream): SVG = SVG.getFromInputStream(stream).also { document = it }
}
