/*
 * Keeps the file-capable inner part of a scan part and forwards requirement, File and
 * ParcelFileDescriptor calls to it. Until attach stores such a part, requirements come back empty
 * and both setters return null.
 */
package com.ixrerex.sdk.views

import android.os.ParcelFileDescriptor
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import java.io.File
import java.io.FileNotFoundException
import ixrerex.core.FileAttacherScanPart

class IxrerexFileAttacher {
    private var attachedPart: FileAttacherScanPart? = null

    fun attach(scanPart: IxrerexScanPart) {
        scanPart.scanPart?.let {
            // Attaching a scan part whose inner part cannot take files keeps any part stored
            // earlier instead of clearing it.
            if (it is FileAttacherScanPart) {
                attachedPart = it
            }
        }
    }

    fun getRequirements(): IxrerexFileRequirements {
        attachedPart?.let {
            it.getFileRequirements()?.let { requirements -> return requirements }
        }
        // No attached part or no requirements available: nothing is accepted
        return IxrerexFileRequirements(emptyList(), 0, 0)
    }

    /**
     * A FileNotFoundException can only come from the attached part's setFile. A null result means
     * no part was attached.
     */
    @Throws(FileNotFoundException::class)
    fun setFile(file: File): Unit? {
        return attachedPart?.let {
            it.setFile(file)
        }
    }

    fun setFileDescriptor(fileDescriptor: ParcelFileDescriptor): Unit? {
        return attachedPart?.let {
            it.setFileDescriptor(fileDescriptor)
        }
    }

    data class IxrerexFileRequirements(val mimeTypes:List<String>, val maxFileSize:Int, val pdfMaxPages:Int)
}
