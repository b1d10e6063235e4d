/*
 * Holds app-wide values in a singleton object: one mutable hotline string and constants for QR
 * code and chat login requests. @JvmField and const let Java read them as plain static fields.
 */
package sc.com.zuimeimm

/**
 * Values shared across screens.
 */
object Global {
    /** The service hotline, taken from the home data. */
    @JvmField
    var hotline: String = ""
    /** QR code types sent to makeQrcode: a group's card and a person's card. */
    const val qRType_Group: String = "1"
    const val QRType_Persion: String = "2"
    /** The chat (IM) login password of every user. */
    const val hxPWD: String = "123456"
}
