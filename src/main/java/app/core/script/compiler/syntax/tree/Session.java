package app.core.script.compiler.syntax.tree;

import app.core.script.compiler.syntax.tree.visit.ImportDeclaration;

public interface Session {
    /** Hands this session to the visitor and returns the session it yields. */
    Session visit(ImportDeclaration visitor);
}
