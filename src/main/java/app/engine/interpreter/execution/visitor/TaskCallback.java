package app.engine.interpreter.execution.visitor;

import app.engine.interpreter.data.DataValue;
import app.engine.interpreter.execution.OperationExecutionFailedException;
import app.engine.interpreter.execution.Statement;
import app.engine.interpreter.execution.nodes.FieldNode;
import app.engine.interpreter.execution.values.ValueNode;

/**
 * Callbacks that receive the NodeVisitor and the executing Statement. visitEntry and visitEntries
 * may throw any checked exception, so their callers must catch Exception broadly. visitField and
 * visitNode are limited to OperationExecutionFailedException. visitField is deprecated but still
 * abstract, so every implementation must provide it.
 */
public interface TaskCallback {
	/**
	 * Visit a node's value.
	 * 
	 * @param owner
	 *          the node owner.
	 * @param value
	 *          the node's value.
	 * @param statement
	 *          the call statement.
	 * @param visitor
	 *          this node's visitor.
	 */
	void visitEntry(Object owner, DataValue value,
			Statement statement, NodeVisitor visitor) throws Exception;

	/**
	 * Visit a node entries.
	 * 
	 * @param owner
	 *          the node owner.
	 * @param value
	 *          the node's value.
	 * @param statement
	 *          the call statement.
	 * @param visitor
	 *          this node's visitor.
	 */
	void visitEntries(Object owner, DataValue value,
			Statement statement, NodeVisitor visitor) throws Exception;

	/**
	 * Visit a field.
	 * 
	 * @param visitor
	 *          the field owner's node visitor.
	 * @param field
	 *          the visited field.
	 * @param statement
	 *          the current executing statement.
	 */
	@Deprecated
	void visitField(NodeVisitor visitor, FieldNode field, Statement statement) throws OperationExecutionFailedException;

	/**
	 * Visit this value.
	 * 
	 * @param visitor
	 *          this node visitor.
	 * @param value
	 *          this node value.
	 * @param statement
	 *          the current executing statement.
	 */
	void visitNode(NodeVisitor visitor, ValueNode value, Statement statement)
			throws OperationExecutionFailedException;
}
