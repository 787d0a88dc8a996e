// Stand-in for ACProgressConstant of ACProgressFlower (cc.cloudist.acplibrary).
package cc.cloudist.acplibrary;

public class ACProgressConstant {
    public static final int DIRECT_CLOCKWISE = 0;
}
