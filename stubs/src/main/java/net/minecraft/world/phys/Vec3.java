// Stand-in for Minecraft's Vec3: an immutable position or motion.
package net.minecraft.world.phys;

public class Vec3 {
    /** ZERO */
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    /** x */
    public final double f_82479_;
    /** y */
    public final double f_82480_;
    /** z */
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    /** scale(factor) */
    public Vec3 m_82490_(double factor) { return new Vec3(f_82479_ * factor, f_82480_ * factor, f_82481_ * factor); }

    /** add(x, y, z) */
    public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }

    /** add(other) */
    public Vec3 m_82549_(Vec3 other) { return m_82520_(other.f_82479_, other.f_82480_, other.f_82481_); }

    /** normalize(): ZERO when shorter than 1e-4 */
    public Vec3 m_82541_() {
        double length = m_82553_();
        // This multiplies by 1/length, while Minecraft's normalize divides each axis by the
        // length, so the last bit of a result can differ.
        return length < 1.0E-4 ? f_82478_ : m_82490_(1 / length);
    }

    /** length() */
    public double m_82553_() { return Math.sqrt(m_82556_()); }

    /** lengthSqr() */
    public double m_82556_() { return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_; }

    /** distanceTo(other) */
    public double m_82554_(Vec3 other) { return Math.sqrt(distanceToSqr(other)); }

    public double distanceToSqr(Vec3 other) {
        double dx = other.f_82479_ - f_82479_, dy = other.f_82480_ - f_82480_, dz = other.f_82481_ - f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public String toString() { return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")"; }
}
