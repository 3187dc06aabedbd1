// Stand-in for androidx.profileinstaller.ProfileInstallerInitializer (ProfileInstaller is not on the
// class path). Only app.base.TaskRunner kind 2 names it, a branch nothing in the app reaches; no members are called.
package androidx.profileinstaller;

public class ProfileInstallerInitializer {
}
