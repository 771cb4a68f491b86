package app.install

/** The package installer reported the install (or uninstall) done. */
object Success : InstallOutcome {
    override fun toString() = "Success"
}
