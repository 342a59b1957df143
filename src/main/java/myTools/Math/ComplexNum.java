/*
 * A complex number with arithmetic, polar-form helpers and text output. Arithmetic methods build
 * and return a new ComplexNum and leave both operands unchanged, while the setters change the
 * object in place. sqrt and nthPower work in polar form, taking the magnitude from getMagnitude
 * and the angle from getAngle.
 */
package myTools.Math;

/**
 * A complex number made of a real and an imaginary part.
 **/
public class ComplexNum {

  /**
   * Both parts start at 0, so the no-argument constructor gives zero.
   */
  private double myRealPart;
  private double myImagPart;
  
  public ComplexNum() {
  }
  
  public ComplexNum(double real, double imag) {
    myRealPart = real;
    myImagPart = imag;
  }
  
  public double getRealPart() {
    return myRealPart;
  }
  
  public double getImagPart() {
    return myImagPart;
  }
  
  public void setValue(double realPart, double imagPart) {
    myRealPart = realPart;
    myImagPart = imagPart;
  }

  public void setRealPart(double realPart) {
    myRealPart = realPart;
  }
  
  public void setImagPart(double imagPart) {
    myImagPart = imagPart;
  }
  
  public ComplexNum complexConjugate() {
    return new ComplexNum(myRealPart, (-1 * myImagPart));
  }

  public double getMagnitude() {
    return Math.hypot(myRealPart, myImagPart);
  }
  
    @Override
    public String toString() {
      StringBuilder strNum = new StringBuilder();
      // If either part is zero, only the nonzero part is printed, and "0" if both are zero. For
      // example, (0, 2) prints "2.0i" and (3, -2) prints "3.0 - 2.0i".
      if (myRealPart == 0d || myImagPart == 0d) {
        if (myRealPart == 0 && myImagPart != 0d) {
          strNum.append(String.valueOf(myImagPart));
          strNum.append("i");
        }
        else if (myRealPart != 0d && myImagPart == 0d) {
          strNum.append(String.valueOf(myRealPart));
        }
        else
          strNum.append("0");
      }
      else {
        strNum.append(String.valueOf(myRealPart));
        if (myImagPart > 0)
          strNum.append(" + " + String.valueOf(myImagPart) + "i");
        else
          strNum.append(" - " + String.valueOf((-1 * myImagPart)) + "i");
      }
      return strNum.toString();
    }
  
  public ComplexNum add(ComplexNum num) {
    return new ComplexNum(myRealPart + num.myRealPart, myImagPart + num.myImagPart);
  }
  
  public ComplexNum add(double num) {
    return new ComplexNum(myRealPart + num, myImagPart);
  }
  
  public ComplexNum subtract(ComplexNum num) {
    return new ComplexNum(myRealPart - num.myRealPart, myImagPart - num.myImagPart);
  }
  
  public ComplexNum subtract(double num) {
    return new ComplexNum(myRealPart - num, myImagPart);
  }

  /**
   * Uses (a+bi)(c+di) = (ac-bd) + (ad+bc)i, so (1+2i)(3+4i) gives -5+10i.
   */
  public ComplexNum multiply(ComplexNum num) {
    ComplexNum result = new ComplexNum();
    result.myRealPart = (this.myRealPart * num.myRealPart) - 
        (this.myImagPart * num.myImagPart);
    result.myImagPart = (this.myRealPart * num.myImagPart) + 
        (this.myImagPart * num.myRealPart);
    return result;
  }
  
  public ComplexNum multiply(double num) {
    return new ComplexNum(myRealPart * num, myImagPart * num);
  }

  /**
   * Multiplies by the divisor's conjugate and divides by its squared magnitude. For example,
   * (1+2i)/(1+i) gives den 2 and 1.5+0.5i. A zero divisor makes den 0, so the parts follow double
   * division by zero.
   */
  public ComplexNum divideBy(ComplexNum num) {
    double den = num.myRealPart * num.myRealPart + 
                 num.myImagPart * num.myImagPart;
    ComplexNum result = new ComplexNum();
    result.myRealPart = ((this.myRealPart * num.myRealPart) +
                         (this.myImagPart * num.myImagPart)) / den;
    result.myImagPart = ((this.myImagPart * num.myRealPart) -
                         (this.myRealPart * num.myImagPart)) / den;
    return result;
  }
  
  public ComplexNum divideBy(double num) {
    return new ComplexNum(myRealPart / num, myImagPart / num);
  }
  
  public ComplexNum exponentiate() {
    // Euler's formula: e^a times (cos b + i sin b).
    return new ComplexNum(Math.exp(myRealPart) * Math.cos(myImagPart), 
           Math.exp(myRealPart) * Math.sin(myImagPart));
  }
  
  /**
   * Returns the argument of the number, shifted by quadrant into [0, 2*PI)
   * except on the negative imaginary axis; zero has the angle 0.
   **/
  public double getAngle() {
    double angle;
    if (myRealPart == 0d && myImagPart == 0d) return 0d;
    // atan returns a value in (-PI/2, PI/2), so the quadrant checks below add PI or 2*PI. For
    // -1+i, atan(-1) = -PI/4 and adding PI gives 3PI/4. A zero real part gives atan of an
    // infinity, ±PI/2, with no shift.
    angle = Math.atan(myImagPart/myRealPart);
    if (this.myImagPart >= 0d && this.myRealPart < 0d) angle += Math.PI;
    else if (this.myImagPart < 0d && this.myRealPart < 0d) angle += Math.PI;
    else if (this.myImagPart < 0d && this.myRealPart > 0d) angle += Math.PI*2;
    return angle;
  }
  
  public ComplexNum sqrt() {
    ComplexNum result = new ComplexNum();
    double r = getMagnitude();
    double angle = getAngle();
    double num = Math.sqrt(r);
    result.myRealPart = num * Math.cos(angle / 2);
    result.myImagPart = num * Math.sin(angle / 2);
    // Flip to the principal root for numbers below the real axis
    if ((this.myRealPart < 0 && this.myImagPart < 0) || 
        (this.myRealPart > 0 && this.myImagPart < 0)) {
      result.myRealPart = result.myRealPart * -1d;
      result.myImagPart = result.myImagPart * -1d;
    }
    return result;
  }
  
  public ComplexNum nthPower(double n) {
    ComplexNum result = new ComplexNum();
    double r = getMagnitude();
    double angle = getAngle();
    // Raises the magnitude to n and multiplies the angle by n, taken in (-PI, PI] so a fractional
    // n gives the principal value, as sqrt does.
    if (angle > Math.PI) angle -= 2 * Math.PI;
    // For example, -1 with n = 0.5 has r 1 and angle PI, which gives cos(PI/2) + i sin(PI/2) = i.
    double num = Math.pow(r, n);
    result.myRealPart = num * Math.cos(n * angle);
    result.myImagPart = num * Math.sin(n * angle);
    return result;
  }
  
}
