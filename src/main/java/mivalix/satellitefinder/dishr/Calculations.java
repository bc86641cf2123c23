package mivalix.satellitefinder.dishr;

/**
 * Look angles from an observer to a geostationary satellite, on a spherical Earth. Latitude,
 * longitude and the satellite's orbital position are in degrees, east positive. Azimuth is in
 * degrees clockwise from true north, 0 to 360; elevation is in degrees, negative below the horizon.
 */
public class Calculations {
    private static final double EARTH_RADIUS = 6378;   //km
    private static final double ORBIT_RADIUS = 42164;  //km
    private final double azimuth, elevation;

    public Calculations(double latitude, double longitude, double satPosition) {
        double lat = Math.toRadians(latitude);
        double delta = Math.toRadians(satPosition - longitude);
        // Direction to the satellite in the observer's east, north and up axes, in orbit radii.
        double east = Math.sin(delta);
        double north = -Math.cos(delta) * Math.sin(lat);
        double up = Math.cos(delta) * Math.cos(lat) - EARTH_RADIUS / ORBIT_RADIUS;
        azimuth = (Math.toDegrees(Math.atan2(east, north)) + 360) % 360;
        elevation = Math.toDegrees(Math.atan2(up, Math.hypot(east, north)));
    }

    public double getAzimuth() {
        return azimuth;
    }

    public double getElevation() {
        return elevation;
    }
}
