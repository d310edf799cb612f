package anywheresoftware.b4a;

/** Stand-in for B4A's B4AActivity: an activity that takes options menu items. */
public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
