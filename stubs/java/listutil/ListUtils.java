// Stand-in for Kotlin's MutableList.removeLast.
package listutil;

import java.util.List;
import java.util.NoSuchElementException;

public final class ListUtils {
    public static <T> T removeLast(List<T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.remove(list.size() - 1);
    }
}
