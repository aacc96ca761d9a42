// Stand-in for the database type an open helper returns (no member of it is used here).
package z1;

public interface b_2 {
}
