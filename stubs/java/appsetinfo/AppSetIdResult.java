// Stand-in for the app-set id with its scope.
package appsetinfo;

public final class AppSetIdResult {
    public final String id;
    public final int scope;

    public AppSetIdResult(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }
}
