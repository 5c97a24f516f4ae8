/*
 * Immutable value holding a non-null library name and version. Equality is defined against any
 * LibraryVersionInfo by those two strings.
 */
package app.library;

final class LibraryVersion extends LibraryVersionInfo {
    private final String libraryName;
    private final String version;

    LibraryVersion(String name, String version) {
        // The checks run in order, so a null name is reported before the version is examined.
        if (name == null) {
            throw new NullPointerException("Null libraryName");
        } else {
            this.libraryName = name;
            if (version == null) {
                throw new NullPointerException("Null version");
            } else {
                this.version = version;
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        // Testing against the base type means an equal match is also possible with other
        // LibraryVersionInfo implementations that report the same name and version.
        if(!(other instanceof LibraryVersionInfo)) {
            return false;
        }
        LibraryVersionInfo o = (LibraryVersionInfo) other;
        return !this.libraryName.equals(o.getLibraryName()) || !this.version.equals(o.getVersion()) ? false:true;
    }

    @Override
    public int hashCode() {
        // The name hash is mixed with 1000003 and then XORed with the version hash. This agrees
        // with equals, because both use only these two strings.
        int hash = (this.libraryName.hashCode() ^ 1000003) * 1000003;
        int hash2 = this.version.hashCode();
        return hash ^ hash2;
    }

    @Override
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public String toString() {
        // The output has the form LibraryVersion{libraryName=x, version=y}.
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        sb.append(this.version);
        sb.append("}");
        return sb.toString();
    }
}
