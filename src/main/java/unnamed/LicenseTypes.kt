package unnamed

// The licence a library is published under: its name and the address of its text.
class LicenseTypes(val name: String, val url: String) {
    companion object {
        fun apache2() = LicenseTypes("Apache License 2.0", "https://www.apache.org/licenses/LICENSE-2.0")
        fun mit() = LicenseTypes("MIT License", "https://opensource.org/licenses/MIT")
    }
}
