package unnamed

// One library listed in the licences dialog.
class LicenseItem(val name: String, val link: String, val license: LicenseTypes)
