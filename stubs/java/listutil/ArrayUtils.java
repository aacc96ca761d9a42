// Stand-in for Kotlin's IntArray.toList.
package listutil;

import java.util.ArrayList;

public final class ArrayUtils {
    public static ArrayList<Integer> toList(int[] values) {
        ArrayList<Integer> list = new ArrayList<>(values.length);
        for (int v : values) {
            list.add(v);
        }
        return list;
    }
}
