/*
 * Builds service components that each register a LibraryVersionInfo. One form holds a fixed name
 * and version. The other computes the version from the container's Context when the factory runs.
 */
package app.library;

import android.content.Context;

import app.components.ComponentDependency;
import app.components.ComponentResolver;
import app.components.ServiceComponent;

public class LibraryComponents {

    public interface VersionProvider<T> {
        String getVersion(T context);
    }

    public static ServiceComponent<?> createComponent(String libraryName, VersionProvider<Context> version) {
        // Context is declared as a required dependency so the resolver can hand it to
        // createVersion inside the factory.
        return ServiceComponent.setMemberBuilder(LibraryVersionInfo.class).addDependency(ComponentDependency.required(Context.class)).factory(container -> createVersion(libraryName, version, container)).build();
    }

    public static ServiceComponent<?> versionComponent(String libraryName, String version) {
        return ServiceComponent.setMember(LibraryVersionInfo.create(libraryName, version),LibraryVersionInfo.class);
    }

    private static LibraryVersionInfo createVersion(String libraryName, VersionProvider versionProvider, ComponentResolver arr) {
        // The raw VersionProvider is called with the resolved Context, and the result is paired
        // with libraryName.
        return LibraryVersionInfo.create(libraryName, versionProvider.getVersion((Context) arr.get(Context.class)));
    }
}
