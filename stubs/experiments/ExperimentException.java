// Stand-in for the Firebase A/B Testing exception (renamed library internals).
package experiments;

public class ExperimentException extends Exception {
    public ExperimentException(String message) {
        super(message);
    }
}
