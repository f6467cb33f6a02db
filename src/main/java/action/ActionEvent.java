package action;

/**
 * An action the trade library reports to the host.
 */
public class ActionEvent {
}
