package sb;

/**
 * A fragment told of its activity's lifecycle: 0 create, 1 restart, 2 start after restore,
 * 3 resume, 4 pause, 5 stop, 6 destroy.
 */
public interface LifecycleAware {
    void onLifecycle(int state);
}
