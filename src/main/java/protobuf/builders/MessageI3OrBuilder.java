/*
 * Adds no members to n2_2; MessageBuilderI3 implements it to obtain that type.
 */
package protobuf.builders;

public interface MessageI3OrBuilder
  extends com.google.crypto.tink.shaded.protobuf.n2_2
{
}
