// Stand-in for the consumer type of the font code: androidx.core's Consumer over any value.
package function;

public interface Consumer extends androidx.core.util.Consumer<Object> {
}
