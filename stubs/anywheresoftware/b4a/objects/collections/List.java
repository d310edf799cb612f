package anywheresoftware.b4a.objects.collections;

/** Stand-in for B4A's List: wraps a java.util.List. */
public class List {
    private java.util.List<?> list;

    public void Initialize2(java.util.List<?> items) {
        list = items;
    }

    public java.util.List<?> getObject() {
        return list;
    }
}
