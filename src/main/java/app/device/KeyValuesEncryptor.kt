package app.device

/** Where the device ids are kept as files (openudid.dat, udid.dat ...): one directory per entry. */
class KeyValuesEncryptor {
    @JvmField
    val directories = ArrayList<String?>()
}
