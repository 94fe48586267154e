package unnamed;

/**
 * A point of the plane with floating coordinates (LineEquation divides by their differences and
 * relies on NaN/Infinity for equal ones).
 */
public class Point {

    public double x;

    public double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
