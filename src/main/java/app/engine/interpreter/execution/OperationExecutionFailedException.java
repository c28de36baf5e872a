/*
 * Checked exception with only the implicit no-argument constructor, so no message.
 */
package app.engine.interpreter.execution;

public class OperationExecutionFailedException extends Exception {
    private static final long serialVersionUID = 1L;
}
