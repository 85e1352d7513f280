package com.fenbetor.fenbetor.services.gps;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A polygonal geofence built from a list of vertices, with a point-in-polygon test.
 */
public class PolygonalGeofence {
    /**
     * A polygon defined by its vertices in order; the last vertex connects back to the first.
     */
    public int id;

    @JsonAdapter(PolygonalGeofenceVertexTypeAdapter.class)
    @SerializedName("geofence")
    private List<GpsPoint> mVertices = new ArrayList<>();

    public PolygonalGeofence() {
    }

    public void addPoint(GpsPoint point) {
        mVertices.add(point);
    }

    public void addPoints(GpsPoint...gpsPoints) {
        addPoints(Arrays.asList(gpsPoints));
    }

    public void addPoints(List<GpsPoint> gpsPoints) {
        mVertices.addAll(gpsPoints);
    }

    /**
     * Coordinates come in longitude, latitude pairs, so {lon0, lat0, lon1, lat1} yields two
     * vertices.
     */
    public void addPoints(double... coords) {
        if (coords.length % 2 != 0) {
            throw new IllegalArgumentException("Number of coords must be even to form long,lat pairs");
        }
        for (int i = 0; i < coords.length; i+=2) {
            mVertices.add(new GpsPoint(coords[i], coords[i+1]));
        }
    }

    /**
     * Returns the live list, so changes made by callers alter this polygon.
     */
    public List<GpsPoint> getVertices() {
        return mVertices;
    }

    /**
     * Tests if a GpsPoint is inside this polygon
     *
     * @return true if inside the polygon, false otherwise
     */
    public boolean contains(GpsPoint gpsPoint) {
        // Fewer than three vertices cannot enclose an area, so the test is rejected rather than
        // answered.
        if (mVertices.size() < 3) {
            throw new IllegalStateException("Polygonal Geofence must have a minimum of 3 vertices");
        }
        /**
         * If the number of intersections (V) is odd, the given point is inside the polygonal geofence
         */
        int V = 0;

        for (int i = 0; i < mVertices.size(); i++) {
            // Edge from vertex i to the next vertex, wrapping back to the first
            GpsPoint point1 = mVertices.get(i);
            GpsPoint point2;
            // The last vertex pairs with vertex 0 to close the polygon.
            if (i+1 > mVertices.size() -1) {
                point2 = mVertices.get(0);
            } else {
                point2 = mVertices.get(i + 1);
            }

            if (crossesPath(point1, point2, gpsPoint)) V++;
        }
        // Ray casting: an odd number of crossings means inside. For example, 1 crossing is inside,
        // and 0 or 2 is outside.
        if (V % 2 == 1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Determines if a ray cast from gpsPoint towards lower longitudes crosses the edge between point1 and point2.
     * A gpsPoint lying exactly on a vertex latitude is nudged slightly upwards.
     *
     * @return true if crosses path, false otherwise
     */
    private boolean crossesPath(GpsPoint point1, GpsPoint point2, GpsPoint gpsPoint) {
        GpsPoint p1, p2;

        // Order the endpoints so that p1 has the lower latitude, which makes the range test below
        // a single interval.
        if (point1.getLatitude() > point2.getLatitude()) {
            p1 = point2;
            p2 = point1;
        } else {
            p1 = point1;
            p2 = point2;
        }

        // Mutates the caller's point. The shift stops a ray through a shared vertex from being
        // counted for both of its edges.
        if ((gpsPoint.getLatitude() == p1.getLatitude()) || (gpsPoint.getLatitude() == p2.getLatitude()))
            gpsPoint.setLatitude(gpsPoint.getLatitude() + 0.00000001);

        // When the polygon spans the antimeridian, negative longitudes are shifted by 360 into
        // 0 to 360, so that -10 becomes 350 before they are compared.
        double shift = crossesAntimeridian() ? 360 : 0;
        double gpsPoint_lng = gpsPoint.getLongitude() < 0.0 ? gpsPoint.getLongitude() + shift : gpsPoint.getLongitude();
        double p1_lng = p1.getLongitude() < 0.0 ? p1.getLongitude() + shift : p1.getLongitude();
        double p2_lng = p2.getLongitude() < 0.0 ? p2.getLongitude() + shift : p2.getLongitude();

        // The point is outside the edge's latitude span, or east of both endpoints, so the
        // westward ray cannot reach the edge.
        if ((gpsPoint.getLatitude() < p1.getLatitude() || gpsPoint.getLatitude() > p2.getLatitude())
            || gpsPoint_lng > Math.max(p1_lng, p2_lng)) {
            return false;
        }
        // The point is west of both endpoints but within the latitude span, so the ray must cross
        // the edge.
        if (gpsPoint_lng < Math.min(p1_lng, p2_lng)) {
            return true;
        }

        // A vertical edge gets MAX_VALUE as its slope to avoid dividing by zero.
        Double gradient = (p2_lng == p1_lng) ? Double.MAX_VALUE : (p2.getLatitude()- p1.getLatitude()) / (p2_lng - p1_lng);
        // Reuses gpsPoint_lng to hold the slope from p1 to the point; a point directly above p1
        // counts as the steepest slope.
        gpsPoint_lng = gpsPoint_lng == p1_lng ? Double.MAX_VALUE : (gpsPoint.getLatitude() - p1.getLatitude()) / (gpsPoint_lng - p1_lng);

        if (gpsPoint_lng  >= gradient) {
            return true;
        } else {
            return false;
        }
    }

    private boolean crossesAntimeridian() {
        for (int i = 0; i < mVertices.size(); i++) {
            double a = mVertices.get(i).getLongitude();
            double b = mVertices.get((i + 1) % mVertices.size()).getLongitude();
            if (Math.abs(a - b) > 180) return true;
        }
        return false;
    }
}
