/*
 * Lazily walks a file tree as a Sequence, yielding the start path and its descendants either
 * top-down (directory before its children) or bottom-up (children before directory). Each
 * iterator() call starts a fresh walk, and that walk keeps a stack of per-directory states. The
 * top state supplies the next file, and a subdirectory found below the depth limit gets its own
 * state pushed. Optional callbacks run when a directory is entered (false skips it), left, or
 * cannot be listed. maxDepth counts stack levels, so the start directory is level 1.
 */
package app.files

import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import kotlin.io.AccessDeniedException
import kotlin.io.FileWalkDirection

class FileTreeWalk(
    private val start: File,
    private val direction: FileWalkDirection = FileWalkDirection.TOP_DOWN,
    private val onEnter: ((File) -> Boolean)?,
    private val onLeave: ((File) -> Unit)?,
    private val onFail: ((File, IOException) -> Unit)?,
    private val maxDepth: Int = Int.MAX_VALUE
) : Sequence<File> {
    override fun iterator(): Iterator<File> = FileTreeWalkIterator()

    private abstract class WalkState(val root: File) {
        abstract fun nextFile(): File?
    }

    private abstract class DirectoryState(rootDir: File) : WalkState(rootDir)

    /**
     * The top of the stack is the deepest directory currently being walked.
     */
    private inner class FileTreeWalkIterator : AbstractIterator<File>() {
        private val stack = ArrayDeque<WalkState>()

        /**
         * A start path that is neither a directory nor a file, such as a missing path, gives an
         * empty sequence.
         */
        init {
            if (start.isDirectory) stack.push(directoryState(start))
            else if (start.isFile) stack.push(SingleFileState(start))
            else done()
        }

        private fun directoryState(rootDir: File): DirectoryState {
            return when (direction) {
                FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(rootDir)
                FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(rootDir)
            }
        }

        override fun computeNext() {
            val nextFile = gotoNext()
            if (nextFile != null) setNext(nextFile)
            else done()
        }

        /**
         * Pops exhausted states and pushes states for subdirectories until some state yields a
         * file, returning null once the stack is empty. Being tailrec, it loops without growing
         * the call stack with tree depth.
         */
        private tailrec fun gotoNext(): File? {
            val state = stack.peek() ?: return null
            val nextFile = state.nextFile()
            return if (nextFile == null) {
                stack.pop()
                gotoNext()
            } else {
                // Descend into subdirectories until the depth limit is reached
                if (nextFile == state.root || !nextFile.isDirectory || stack.size >= maxDepth)
                    // A state's own root is returned rather than pushed again, which would loop
                    // forever. With maxDepth 1, the start directory's subdirectories are yielded
                    // but not entered.
                    nextFile
                else {
                    stack.push(directoryState(nextFile))
                    gotoNext()
                }
            }
        }

        private inner class SingleFileState(rootFile: File) : WalkState(rootFile) {
            /**
             * Yields the root on the first call only, then null.
             */
            var visited = false

            override fun nextFile(): File? {
                return if (visited) {
                    null
                } else {
                    visited = true
                    root
                }
            }
        }

        // Yields the children first and the directory itself last
        private inner class BottomUpDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            var rootVisited = false
            var fileList: Array<File>? = null
            var fileIndex = 0
            var failed = false

            override fun nextFile(): File? {
                // Listing happens on the first call only. The failed flag stops retries after
                // listFiles returns null, so an unlistable directory is still yielded once before
                // onLeave.
                if (!failed && fileList == null) {
                    // A rejected directory is neither yielded nor passed to onLeave.
                    if (onEnter?.invoke(root) == false) {
                        return null
                    }

                    val rootFileList = root.listFiles()
                    fileList = rootFileList

                    if (rootFileList == null) {
                        onFail?.invoke(root, AccessDeniedException(root, reason = "Cannot list files in a directory"))
                        failed = true
                    }
                }

                if (fileList != null && fileIndex < fileList!!.size) {
                    return fileList!![fileIndex++]
                }
                if (!rootVisited) {
                    rootVisited = true
                    return root
                }
                onLeave?.invoke(root)
                return null
            }
        }

        // Yields the directory itself first and its children afterwards
        private inner class TopDownDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            var rootVisited = false
            var fileList: Array<File>? = null
            var fileIndex = 0

            override fun nextFile(): File? {
                if (!rootVisited) {
                    // If onEnter rejects the directory, nothing from it is yielded and onLeave is
                    // not called.
                    if (onEnter?.invoke(root) == false) return null
                    else rootVisited = true
                    return root
                }
                return if (fileList == null || fileIndex < fileList!!.size) {
                    if (fileList == null) {
                        val rootList = root.listFiles()
                        fileList = rootList
                        if (rootList == null) {
                            onFail?.invoke(root, AccessDeniedException(root, reason = "Cannot list files in a directory"))
                        }
                        // An unlistable or empty directory is left right after its own entry has
                        // been yielded.
                        if (fileList == null || fileList!!.isEmpty()) {
                            onLeave?.invoke(root)
                            return null
                        }
                    }
                    fileList!![fileIndex++]
                } else {
                    onLeave?.invoke(root)
                    null
                }
            }
        }
    }
}
