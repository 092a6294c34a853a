/*
 * Empty abstract base class, extended by SequenceLists to hold static helpers.
 */
package sequences;

public abstract class SequenceBase {
}
