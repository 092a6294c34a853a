/*
 * A final y0_2 subclass typed as n2_2 that adds no fields and keeps no state outside the
 * superclass. Each override forwards to one inherited method. The overloads taking w_2 or r_2
 * input both carry an l0_2 extension registry down to m or f unchanged, then return this.
 */
package protobuf.builders;

import com.google.crypto.tink.shaded.protobuf.b_2;
import com.google.crypto.tink.shaded.protobuf.c_2;
import com.google.crypto.tink.shaded.protobuf.e1_2;
import com.google.crypto.tink.shaded.protobuf.l0_2;
import com.google.crypto.tink.shaded.protobuf.l2_2;
import com.google.crypto.tink.shaded.protobuf.m2_2;
import com.google.crypto.tink.shaded.protobuf.r_2;
import com.google.crypto.tink.shaded.protobuf.w_2;

public final class MessageBuilderG3
  extends com.google.crypto.tink.shaded.protobuf.y0_2
  implements com.google.crypto.tink.shaded.protobuf.n2_2
{

  @Override
  public final e1_2 j() {
    return i();
  }

  /**
   * j and n differ only in which inherited accessor they forward to, i and h respectively, and
   * both are typed e1_2.
   */
  @Override
  public final e1_2 n() {
    return h();
  }

  @Override
  public final l2_2 H(w_2 input, l0_2 extensionRegistry) {
    m(input, extensionRegistry);
    return this;
  }

  @Override
  public final l2_2 b(r_2 data, l0_2 extensionRegistry) {
    f(data, extensionRegistry);
    return this;
  }

  @Override
  public final b_2 d(c_2 message) {
    o((e1_2)message);
    return this;
  }

  @Override
  public final b_2 e(w_2 input, l0_2 extensionRegistry) {
    m(input, extensionRegistry);
    return this;
  }

  @Override
  public final b_2 a(m2_2 message) {
    return g(message);
  }

  @Override
  public final m2_2 getDefaultInstanceForType() {
    return c;
  }

  public MessageBuilderG3(e1_2 message) {
    super(message);
  }
}
