package sequences;

public abstract class SequenceBase extends q3.f_2 {
}
