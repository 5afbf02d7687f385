/*
 * Immutable error report: a numeric code and a message, plus a stream protocol, native error text
 * and a recoverable flag, each of which is null when absent.
 */
package com.jalderix.nitro.com.zalladex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import kotlin.jvm.JvmStatic

@DoNotStrip
data class ErrorEvent
@DoNotStrip
@Keep
constructor(
    val code: Double,
    val message: String,
    val streamProtocol: StreamProtocol?,
    val nativeError: String?,
    val recoverable: Boolean?
) {
    @Keep
    companion object {
        /**
         * Private, yet static and kept from stripping, so only native code or reflection can build
         * an instance through it.
         */
        @JvmStatic
        @DoNotStrip
        @Keep
        private fun fromCpp(code: Double, message: String, streamProtocol: StreamProtocol?, nativeError: String?, recoverable: Boolean?): ErrorEvent {
            return ErrorEvent(code, message, streamProtocol, nativeError, recoverable)
        }
    }
}
