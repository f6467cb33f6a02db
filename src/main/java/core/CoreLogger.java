package core;

import c9.LogWriter;

/**
 * The trade core's name for LogWriter: one level for both.
 */
public class CoreLogger extends LogWriter {
}
