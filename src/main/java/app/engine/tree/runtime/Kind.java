package app.engine.tree.runtime;

/** The node kinds a visitor tells apart. */
public final class Kind {
    private Kind() {
    }

    public interface Literal {
    }

    /** Visited as a session, so it is one. */
    public interface ImportDeclaration extends Session {
    }

    public interface Abstract {
    }

    public interface Text {
    }

    public interface Context {
    }

    public interface Name {
    }
}
