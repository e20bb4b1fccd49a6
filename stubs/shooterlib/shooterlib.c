/* Stand-in for the native library "shooterlib" that the kit's Shooter loads (receipt detection on
 * camera frames), which cannot be had. It answers the native methods the kit calls from the NV21
 * frame it is given: the receipt is the bright region of the luma plane; its box, corners and
 * scores are measured there, and the tracker follows the frame's shift from a reference frame. */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    int found, count, minx, miny, maxx, maxy;
    int tl[2], tr[2], br[2], bl[2];
    int touchTop, touchBottom, vOcc, hOcc, absOcc, perspective, rotation, brightness, shade, sharpness;
} Blob;

static double prevCx = -1, prevCy, prevSize;
static long *refProfile;
static int refLength;
static unsigned char *lastFrame;
static int lastW, lastH;

#define BRIGHT(p) ((p) >= thr)

static void analyse(const unsigned char *y, int w, int h, Blob *b) {
    long sum = 0;
    int max = 0, x, r;
    memset(b, 0, sizeof(*b));
    for (int i = 0; i < w * h; i++) { sum += y[i]; if (y[i] > max) max = y[i]; }
    int mean = (int) (sum / (w * h)), thr = (mean + max) / 2;
    if (max - mean < 40) return;
    long bsum = 0, bsq = 0, grad = 0;
    int tlv = 1 << 30, trv = -(1 << 30), brv = -(1 << 30), blv = -(1 << 30);
    b->minx = w; b->miny = h;
    for (r = 0; r < h; r++) for (x = 0; x < w; x++) {
        int p = y[r * w + x];
        if (!BRIGHT(p)) continue;
        b->count++; bsum += p; bsq += (long) p * p;
        if (x + 1 < w) grad += abs(p - y[r * w + x + 1]);
        if (x < b->minx) b->minx = x; if (x > b->maxx) b->maxx = x;
        if (r < b->miny) b->miny = r; if (r > b->maxy) b->maxy = r;
        if (x + r < tlv) { tlv = x + r; b->tl[0] = x; b->tl[1] = r; }
        if (x - r > trv) { trv = x - r; b->tr[0] = x; b->tr[1] = r; }
        if (x + r > brv) { brv = x + r; b->br[0] = x; b->br[1] = r; }
        if (r - x > blv) { blv = r - x; b->bl[0] = x; b->bl[1] = r; }
    }
    if (b->count == 0) return;
    long area = (long) (b->maxx - b->minx + 1) * (b->maxy - b->miny + 1);
    b->found = b->count >= w * h / 50 && b->count * 10 >= area * 6;
    int top = 0, bottom = 0, atTop = 0, atBottom = 0;
    int cTop = b->minx + (b->maxx - b->minx) / 10, cBottom = b->maxx - (b->maxx - b->minx) / 10;
    for (r = 0; r < h; r++) {
        top += BRIGHT(y[r * w]); bottom += BRIGHT(y[r * w + w - 1]);
        atTop += BRIGHT(y[r * w + cTop]); atBottom += BRIGHT(y[r * w + cBottom]);
    }
    b->touchTop = top * 100 / h;
    b->touchBottom = bottom * 100 / h;
    b->vOcc = (b->maxx - b->minx + 1) * 100 / w;
    b->hOcc = (b->maxy - b->miny + 1) * 100 / h;
    b->absOcc = (int) ((long) b->count * 100 / ((long) w * h));
    b->perspective = atBottom ? atTop * 100 / atBottom : 0;
    b->rotation = (int) (b->count * 100 / area);
    b->brightness = (int) (bsum / b->count);
    double var = (double) bsq / b->count - ((double) bsum / b->count) * ((double) bsum / b->count);
    b->shade = 100 - (int) sqrt(var > 0 ? var : 0);
    b->sharpness = (int) (grad * 4 / b->count);
    if (b->sharpness > 100) b->sharpness = 100;
}

static void setInt(JNIEnv *env, jobject o, jclass c, const char *name, int v) {
    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, name, "I"), v);
}

static void setPoint(JNIEnv *env, jobject o, jclass c, const char *name, int x, int y) {
    jobject p = (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, c, name, "Landroid/graphics/Point;"));
    jclass pc = (*env)->GetObjectClass(env, p);
    setInt(env, p, pc, "x", x);
    setInt(env, p, pc, "y", y);
}

static jobject describe(JNIEnv *env, const unsigned char *y, int w, int h) {
    jclass c = (*env)->FindClass(env, "com/lanvoria/kit/internal/shooter/processing/FrameDescriptionInterfaceStruct");
    jobject o = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    Blob b;
    analyse(y, w, h, &b);
    (*env)->SetBooleanField(env, o, (*env)->GetFieldID(env, c, "_contourFound", "Z"), b.found ? JNI_TRUE : JNI_FALSE);
    if (!b.found) { prevCx = -1; return o; }
    setPoint(env, o, c, "_receiptTLCorner", b.tl[0], b.tl[1]);
    setPoint(env, o, c, "_receiptTRCorner", b.tr[0], b.tr[1]);
    setPoint(env, o, c, "_receiptBRCorner", b.br[0], b.br[1]);
    setPoint(env, o, c, "_receiptBLCorner", b.bl[0], b.bl[1]);
    setPoint(env, o, c, "_bBoxTopL", b.minx, b.miny);
    setPoint(env, o, c, "_bBoxBotR", b.maxx, b.maxy);
    setInt(env, o, c, "_receiptTouchTop", b.touchTop);
    setInt(env, o, c, "_receiptTouchBottom", b.touchBottom);
    setInt(env, o, c, "_linesBoxTop", b.minx);
    setInt(env, o, c, "_linesBoxBottom", b.maxx);
    setInt(env, o, c, "_verticalOccupationScore", b.vOcc);
    setInt(env, o, c, "_horizontalOccupationScore", b.hOcc);
    setInt(env, o, c, "_absoluteOccupationScore", b.absOcc);
    setInt(env, o, c, "_perspectiveScore", b.perspective);
    setInt(env, o, c, "_rotationScore", b.rotation);
    setInt(env, o, c, "_brightnessScore", b.brightness);
    setInt(env, o, c, "_shadeScore", b.shade);
    setInt(env, o, c, "_sharpnessScore", b.sharpness);
    /* Motion against the previous frame: the box centre's shift over the frame diagonal, and the
     * relative change of its size. */
    double cx = (b.minx + b.maxx) / 2.0, cy = (b.miny + b.maxy) / 2.0, size = (double) b.count;
    double xy = 0, z = 0;
    if (prevCx >= 0) {
        xy = hypot(cx - prevCx, cy - prevCy) / hypot(w, h);
        z = fabs(size - prevSize) / prevSize;
    }
    prevCx = cx; prevCy = cy; prevSize = size;
    (*env)->SetDoubleField(env, o, (*env)->GetFieldID(env, c, "_speedScoreXY", "D"), xy);
    (*env)->SetDoubleField(env, o, (*env)->GetFieldID(env, c, "_speedScoreZ", "D"), z);
    return o;
}

/* Luma summed across each column: the frame's profile along the receipt's length. */
static long *profile(const unsigned char *y, int w, int h) {
    long *p = calloc(w, sizeof(long));
    for (int r = 0; r < h; r++) for (int x = 0; x < w; x++) p[x] += y[r * w + x];
    return p;
}

static void keep(const unsigned char *y, int w, int h) {
    if (lastW * lastH != w * h) { free(lastFrame); lastFrame = malloc(w * h); }
    memcpy(lastFrame, y, w * h);
    lastW = w; lastH = h;
}

JNIEXPORT jobject JNICALL Java_com_lanvoria_kit_internal_shooter_processing_Shooter_process_1frame(
        JNIEnv *env, jobject self, jbyteArray in, jint w, jint h, jboolean multishoot) {
    jbyte *data = (*env)->GetByteArrayElements(env, in, NULL);
    keep((unsigned char *) data, w, h);
    jobject o = describe(env, (unsigned char *) data, w, h);
    (*env)->ReleaseByteArrayElements(env, in, data, JNI_ABORT);
    return o;
}

JNIEXPORT void JNICALL Java_com_lanvoria_kit_internal_shooter_processing_Shooter_resetCurrentFrameAsReference(
        JNIEnv *env, jobject self, jint cols, jint rows) {
    free(refProfile);
    refProfile = NULL;
    if (lastFrame && lastW == cols && lastH == rows) { refProfile = profile(lastFrame, cols, rows); refLength = cols; }
}

/* The tracked position is where the reference frame's far end lies in this frame: the shift that
 * best lines the two profiles up, searched over half the frame. The next part may be shot once
 * that end lies between a quarter of the frame (the parts still overlap) and its middle. */
JNIEXPORT jobject JNICALL Java_com_lanvoria_kit_internal_shooter_processing_Shooter_trackFrame(
        JNIEnv *env, jobject self, jbyteArray in, jint w, jint h, jboolean resizeHorizontally) {
    jbyte *data = (*env)->GetByteArrayElements(env, in, NULL);
    unsigned char *y = (unsigned char *) data;
    keep(y, w, h);
    jclass c = (*env)->FindClass(env, "com/lanvoria/kit/internal/shooter/processing/ReceiptTrackerStruct");
    jobject o = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, "_frameDescription",
            "Lcom/lanvoria/kit/internal/shooter/processing/FrameDescriptionInterfaceStruct;"), describe(env, y, w, h));
    int shift = 0, bad = 1;
    if (refProfile && refLength == w) {
        long *cur = profile(y, w, h);
        double best = -1;
        for (int s = 0; s <= w / 2; s++) {
            double diff = 0;
            for (int x = s; x < w; x++) diff += labs(cur[x - s] - refProfile[x]);
            diff /= (w - s);
            if (best < 0 || diff < best) { best = diff; shift = s; }
        }
        bad = best > 16.0 * h;
        free(cur);
    }
    setInt(env, o, c, "_trackedPosition", w - 1 - shift);
    setInt(env, o, c, "_badTracking", bad);
    setInt(env, o, c, "_trackingLowerThreshold", w / 4);
    setInt(env, o, c, "_trackingUpperThreshold", w / 2);
    (*env)->ReleaseByteArrayElements(env, in, data, JNI_ABORT);
    return o;
}
