/*
 * Produces a user-agent string made of name/version tokens. The registered LibraryVersionInfo set
 * is joined once at construction. The libraries in LibrariesHolder are read again on every
 * getUserAgent call and appended after the fixed part.
 */
package app.library;

import java.util.Iterator;
import java.util.Set;

import app.components.ComponentDependency;
import app.components.ComponentResolver;
import app.components.ServiceComponent;

public class LibraryUserAgent implements UserAgentProvider {
    private final String libraryList;
    private final LibrariesHolder holder;

    /**
     * The constructor is package-private, and component() builds instances through the resolver
     * with the resolved set.
     */
    LibraryUserAgent(Set<LibraryVersionInfo> libraries, LibrariesHolder holder) {
        this.libraryList = joinLibraries(libraries);
        this.holder = holder;
    }

    public static ServiceComponent<UserAgentProvider> component() {
        return ServiceComponent.builder(UserAgentProvider.class).addDependency(ComponentDependency.setOf(LibraryVersionInfo.class)).factory(container -> createLibraryProvider(container)).build();
    }

    private static UserAgentProvider createLibraryProvider(ComponentResolver arr) {
        return new LibraryUserAgent(arr.getSet(LibraryVersionInfo.class), LibrariesHolder.getInstance());
    }

    /**
     * Tokens follow the set's iteration order and are separated by single spaces, with no trailing
     * space. For example, {a 1.0, b 2} gives "a/1.0 b/2", and an empty set gives "".
     */
    private static String joinLibraries(Set<LibraryVersionInfo> libraries) {
        StringBuilder sb = new StringBuilder();
        Iterator it = libraries.iterator();
        while (it.hasNext()) {
            LibraryVersionInfo info = (LibraryVersionInfo) it.next();
            sb.append(info.getLibraryName());
            sb.append('/');
            sb.append(info.getVersion());
            if(it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getUserAgent() {
        // When the holder is empty the fixed list is returned as is, which avoids a dangling space
        // after it.
        if (this.holder.getLibraries().isEmpty()) {
            return this.libraryList;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.libraryList);
        sb.append(" ");
        sb.append(joinLibraries(this.holder.getLibraries()));
        return sb.toString();
    }
}
