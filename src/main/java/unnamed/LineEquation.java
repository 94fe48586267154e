/*
 * Builds the line through two points as slope·x + intercept − yCoefficient·y = 0 and evaluates
 * that expression at a point. The result is zero on the line, and its sign shows which side of the
 * line the point is on.
 */
package unnamed;

class LineEquation {

    double slope;
    double intercept;
    double yCoefficient;

    LineEquation(double slope, double intercept, double yCoefficient) {
        this.slope = slope;
        this.intercept = intercept;
        this.yCoefficient = yCoefficient;
    }

    static LineEquation fromTwoPoints(Point p1, Point p2) {
        double slope = (p1.y - p2.y) / (p1.x - p2.x);

        // A NaN slope means both coordinate differences were zero, that is, the points are the
        // same.
        if (Double.isNaN(slope)) {
            throw new NumberFormatException("输入的两点有重合");
        }

        // Vertical line: it is stored as 1·x − x1 with a y coefficient of 0. For example, points
        // (2,0) and (2,5) give x − 2.
        if (Double.isInfinite(slope)) {
            double yCoefficient = 0.0, intercept = -p1.x, coeffient = 1.0;
            return new LineEquation(coeffient, intercept, yCoefficient);
        } else {
            double yCoefficient = 1.0;
            double intercept;
            // Example: (0,1) and (2,5) give slope 2 and intercept (0·5 − 2·1)/(0 − 2) = 1, so the
            // line is 2x + 1 − y.
            intercept = (p1.x * p2.y - p2.x * p1.y) / (p1.x - p2.x);
            return new LineEquation(slope, intercept, yCoefficient);
        }
    }

    static double evaluateAt(LineEquation line, Point p) {
        return line.slope * p.x + line.intercept - line.yCoefficient * p.y;
    }
}
