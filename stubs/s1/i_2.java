/* Stand-in for Play services' Task (shortened name): g() is isSuccessful(), e() is getResult(). */
package s1;

public abstract class i_2 {
    public abstract boolean g();

    public abstract Object e();

    public abstract i_2 addOnCompleteListener(d_2 listener);

    public abstract i_2 addOnSuccessListener(f_2 listener);

    public abstract i_2 addOnFailureListener(e_2 listener);
}
