package com.RaldeTor;

/**
 * // Klasse die allgemeine Kalman-Filterrechnung durchführt
 */
public class X_KalmanFilter {

    // Zustandsvektor (Position und Geschwindigkeit)
    private double x_abs_, x_vel_;
    // Varianzmatrix (quadratisch, symmetrisch)
    private double p_abs_abs_, p_abs_vel_, p_vel_vel_;
    // Varianz des Beschleunigungssensors (Prozessrauschen)
    private double var_accel_;

    public X_KalmanFilter() {
        setAccelerationVariance(1);
        reset();
    }

    public X_KalmanFilter(double acc_var) {
        setAccelerationVariance(acc_var);
        reset();
    }

    //-----Kalman-Filter zurücksetzen-----------------------------
    public void reset() {
        reset(0, 0);
    }

    public void reset(double init_x) {
        reset(init_x, 0);
    }

    public void reset(double init_x, double init_v) {
        x_abs_ = init_x;
        x_vel_ = init_v;
        // Varianz auf "unendlich" groß setzen, da wir nicht sicher sein
        // können, dass Init-Wert ("init_x") stimmt
        p_abs_abs_ = 1E10;
        p_abs_vel_ = 0;
        p_vel_vel_ = var_accel_;
    }

    //-----Varianz des Beschleunigungssensors(Prozessrauschen) setzen------------
    public void setAccelerationVariance(double var_accel) {
        var_accel_ = var_accel;
    }

  //-----Kalman-Filter updaten mit Messwerten und Zeitdifferenz--------------
    public void update(double z_abs, double var_abs, double dt_s) {
        // Systemmodell:            x(k) = A*x(k-1)+B*u(k)+w(k)
        // Messgleichung:           z(k) = C*x(k) + v(k)
        // "Vorhersage" (Prediction):
        // a priori Schätzung :     x^(-)(k) = A*x^(k-1) + B*u(k)
        // a priori Kovarianz:      P^(-)(k) = A*P^(k-1)*A' + Q
        // Kalman-Gain:             K(k)    =  P^(-)*C'*(C*P^(-)*C' + R)^(-1)
        // "Korrektur" (Correction):
        // a postiori Schätzung:    x^(k) = x^(-) + K * (z(k) - C*x^(-))
        // a postiori Kovarianz:    P^(k) = (I-K*C)*P^(-)

        // ---- Prediction --------------
        // x^ = A*x
        double aPriorX[] = {x_abs_ + x_vel_ * dt_s, x_vel_};
        // P^ = A*P*A' + Q
        double aPriorP[][] = {
                {p_abs_abs_ + (2.0 * dt_s * p_abs_vel_ + dt_s * dt_s * p_vel_vel_ + var_accel_ * dt_s * dt_s * dt_s * dt_s / 4.0), p_abs_vel_ + (dt_s * p_vel_vel_ + var_accel_ * dt_s * dt_s * dt_s / 2.0)},
                {p_abs_vel_ + (dt_s * p_vel_vel_ + var_accel_ * dt_s * dt_s * dt_s / 2.0), p_vel_vel_ + var_accel_ * dt_s * dt_s}
        };
        // Q = {{var_accel*dt^4/4, var_accel*dt^3/2}, {var_accel*dt^3/2, var_accel*dt^2}}
        // C = {1, 0}

        // K = P^ * C' * (C * P^*C' + R)^(-1) = P^ * (P^ + R)^(-1)  <--------
        double innovationInv = 1.0 / (aPriorP[0][0] + var_abs);
        double kalmanGainK[] = {aPriorP[0][0] * innovationInv, innovationInv * aPriorP[1][0]};

        // x = x^ + K * (Z - C * x^) = x^ + K * (Z - x^) <--------
        x_abs_ = aPriorX[0] + kalmanGainK[0] * (z_abs - aPriorX[0]);
        x_vel_ = aPriorX[1] + kalmanGainK[1] * (z_abs - aPriorX[0]);

        // P = (I - K * C) * P^
        // I-K*C = { { 1-k1, 0}, {-k2, 1} }
        double p_abs_abs_new = aPriorP[0][0] - kalmanGainK[0] * aPriorP[0][0];
        double p_abs_vel_new = aPriorP[0][1] - aPriorP[0][1] * kalmanGainK[0];
        double p_vel_vel_new = -kalmanGainK[1] * aPriorP[0][1] + aPriorP[1][1];


        p_abs_abs_ = p_abs_abs_new;
        p_abs_vel_ = p_abs_vel_new;
        p_vel_vel_ = p_vel_vel_new;
    }

    // X_KalmanFilter get methods
    public double getXAbs() {
        return x_abs_;
    }

    public double getXVel() {
        return x_vel_;
    }

    public double getCovAbsAbs() {
        return p_abs_abs_;
    }

    public double getCovAbsVel() {
        return p_abs_vel_;
    }

    public double getCovVelVel() {
        return p_vel_vel_;
    }
}
