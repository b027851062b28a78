/*
 * Sets up a full-screen quad, drawn as a triangle strip, and an external OES texture clamped to
 * its edges. The first vertex attribute holds fixed corner positions, while the second starts with
 * no buffer. bindCameraTexture loads the shader pair from assets, binds the texture to the camera
 * sampler and stores the program, so it must run before program is read.
 */
package app.camera.background

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class CameraBackgroundRenderer(render: RenderContext) {
    lateinit var program: ShaderProgram
    val texture: Texture = Texture(Texture.Target.TEXTURE_EXTERNAL_OES, Texture.WrapMode.CLAMP_TO_EDGE)
    val mesh: Mesh
    val cameraTexCoordTransformedBuffer: VertexAttribute
    /**
     * Holds eight floats, an x and y for each of the four corners.
     */
    val viewPortCoordVertexBuffer: FloatBuffer = ByteBuffer.allocateDirect(8 * Float.SIZE_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer()
    val cameraTexCoordVertexBuffer: FloatBuffer = ByteBuffer.allocateDirect(8 * Float.SIZE_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer()

    init {
        // Full-screen quad in normalized device coordinates
        viewPortCoordVertexBuffer.put(
            floatArrayOf(
                -1f, -1f,
                +1f, -1f,
                -1f, +1f,
                +1f, +1f
            )
        )
        val viewportBuffer = VertexAttribute(viewPortCoordVertexBuffer)
        // Built with null, so unlike the viewport attribute it has no backing buffer here.
        cameraTexCoordTransformedBuffer = VertexAttribute(null)
        val attributes = listOf(
            viewportBuffer,
            cameraTexCoordTransformedBuffer
        )
        // In strip order, corners (-1,-1), (1,-1), (-1,1) and (1,1) form two triangles that cover
        // the whole viewport.
        mesh = Mesh(Mesh.PrimitiveMode.TRIANGLE_STRIP, attributes)
    }

    @Throws(IOException::class)
    fun bindCameraTexture(render: RenderContext) {
        ShaderProgram.Companion.get(
            render.assets,
            "vpsshaders/background_show_camera.vert",
            "vpsshaders/background_show_camera.frag"
        ).let {
            it.bindTexture("u_CameraColorTexture", texture)
            // Set only after binding succeeds, so if loading throws IOException, program stays
            // uninitialized.
            program = it
        }
    }

    companion object
}
