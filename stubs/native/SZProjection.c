/*
 * Stand-in for libSZProjection, the native library behind com.dorvilia.projection.NativeConvertor.
 * BD-09 -> GCJ-02 -> WGS-84 by the usual public formulas, and WGS-84 -> the city's local plane by a
 * transverse Mercator projection whose false origin puts the city centre at the map's start centre.
 * Each call answers {"code":0,"lon":x,"lat":y}, or code 1 for a value that is not a number.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>

#define PI 3.14159265358979323846
#define X_PI (PI * 3000.0 / 180.0)
#define KRASOVSKY_A 6378245.0
#define KRASOVSKY_EE 0.00669342162296594323
#define WGS84_A 6378137.0
#define WGS84_F (1.0 / 298.257223563)

/* City centre (WGS-84) and where it stands on the local plane. */
#define CENTRE_LON 120.62
#define CENTRE_LAT 31.30
#define CENTRE_X 53886.72
#define CENTRE_Y 43367.92

static jstring answer(JNIEnv *env, double lon, double lat) {
	char buf[128], *c;
	if (isnan(lon) || isnan(lat) || isinf(lon) || isinf(lat)) {
		snprintf(buf, sizeof buf, "{\"code\":1}");
	} else {
		snprintf(buf, sizeof buf, "{\"code\":0,\"lon\":%.8f,\"lat\":%.8f}", lon, lat);
		/* A decimal comma from the process's locale would break the JSON. */
		for (c = buf; *c; c++) {
			if (*c == ',' && c[-1] >= '0' && c[-1] <= '9' && c[1] >= '0' && c[1] <= '9') {
				*c = '.';
			}
		}
	}
	return (*env)->NewStringUTF(env, buf);
}

static double shift_lat(double x, double y) {
	double r = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(fabs(x));
	r += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0;
	r += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0;
	r += (160.0 * sin(y / 12.0 * PI) + 320.0 * sin(y * PI / 30.0)) * 2.0 / 3.0;
	return r;
}

static double shift_lon(double x, double y) {
	double r = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(fabs(x));
	r += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0;
	r += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0;
	r += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0;
	return r;
}

/* The GCJ-02 offset at a WGS-84 point. */
static void gcj_offset(double lon, double lat, double *dlon, double *dlat) {
	double rad = lat / 180.0 * PI;
	double magic = 1 - KRASOVSKY_EE * sin(rad) * sin(rad);
	double sq = sqrt(magic);
	*dlat = shift_lat(lon - 105.0, lat - 35.0) * 180.0 / ((KRASOVSKY_A * (1 - KRASOVSKY_EE)) / (magic * sq) * PI);
	*dlon = shift_lon(lon - 105.0, lat - 35.0) * 180.0 / (KRASOVSKY_A / sq * cos(rad) * PI);
}

/* Meridian arc length from the equator. */
static double meridian(double phi, double e2) {
	double e4 = e2 * e2, e6 = e4 * e2;
	return WGS84_A * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
		- (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * sin(2 * phi)
		+ (15 * e4 / 256 + 45 * e6 / 1024) * sin(4 * phi)
		- (35 * e6 / 3072) * sin(6 * phi));
}

JNIEXPORT jstring JNICALL Java_com_dorvilia_projection_NativeConvertor_fromBD092GCJ02(JNIEnv *env, jobject self, jdouble lon, jdouble lat) {
	double x = lon - 0.0065, y = lat - 0.006;
	double z = sqrt(x * x + y * y) - 0.00002 * sin(y * X_PI);
	double theta = atan2(y, x) - 0.000003 * cos(x * X_PI);
	return answer(env, z * cos(theta), z * sin(theta));
}

JNIEXPORT jstring JNICALL Java_com_dorvilia_projection_NativeConvertor_fromGCJ022WGS84(JNIEnv *env, jobject self, jdouble lon, jdouble lat) {
	/* Invert the offset by iteration: find the WGS-84 point whose GCJ-02 image is the given point. */
	double wlon = lon, wlat = lat, dlon, dlat;
	int i;
	for (i = 0; i < 10; i++) {
		gcj_offset(wlon, wlat, &dlon, &dlat);
		wlon = lon - dlon;
		wlat = lat - dlat;
	}
	return answer(env, wlon, wlat);
}

JNIEXPORT jstring JNICALL Java_com_dorvilia_projection_NativeConvertor_fromWGS842SUZHOU(JNIEnv *env, jobject self, jdouble lon, jdouble lat) {
	double e2 = WGS84_F * (2 - WGS84_F), ep2 = e2 / (1 - e2);
	double phi = lat * PI / 180.0, phi0 = CENTRE_LAT * PI / 180.0;
	double dl = (lon - CENTRE_LON) * PI / 180.0;
	double n = WGS84_A / sqrt(1 - e2 * sin(phi) * sin(phi));
	double t = tan(phi) * tan(phi), c = ep2 * cos(phi) * cos(phi), a = dl * cos(phi);
	double east = n * (a + (1 - t + c) * a * a * a / 6 + (5 - 18 * t + t * t + 72 * c - 58 * ep2) * pow(a, 5) / 120);
	double north = meridian(phi, e2) - meridian(phi0, e2)
		+ n * tan(phi) * (a * a / 2 + (5 - t + 9 * c + 4 * c * c) * pow(a, 4) / 24 + (61 - 58 * t + t * t + 600 * c - 330 * ep2) * pow(a, 6) / 720);
	return answer(env, CENTRE_X + east, CENTRE_Y + north);
}
