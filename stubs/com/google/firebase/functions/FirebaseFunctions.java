// Stand-in for com.google.firebase.functions.FirebaseFunctions (no Firebase SDK is served): the
// callable functions the app calls, run in-process against the in-memory Firestore.
//   userAddClassroom {inviteCode, name, pic}: finds the classroom whose attributes.inviteCode is
//   the code, adds the signed-in user (uid) to its appUsers and students, and answers
//   {success, data: {classroomName, classroomId, teacherName}, message}; an unknown code answers
//   success false with a message.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFunctions {
    private static FirebaseFunctions instance;

    public static synchronized FirebaseFunctions getInstance() {
        if (instance == null) instance = new FirebaseFunctions();
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    Task<HttpsCallableResult> call(String name, Object data) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user this fails at once; the real SDK sends the call unauthenticated
        // and lets the function decide.
        if (user == null) return Tasks.forException(new IllegalStateException("UNAUTHENTICATED"));
        // Errors are plain exceptions naming the code in the message, not
        // FirebaseFunctionsException with a code.
        if (!"userAddClassroom".equals(name)) return Tasks.forException(new IllegalArgumentException("NOT_FOUND: " + name));
        try {
            return Tasks.forResult(new HttpsCallableResult(userAddClassroom(user.getUid(), (Map<?, ?>) data)));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized HashMap<String, Object> userAddClassroom(String uid, Map<?, ?> request) {
        long code = ((Number) request.get("inviteCode")).longValue();
        List<DocumentSnapshot> found = FirebaseFirestore.getInstance().collection("classrooms")
                .whereEqualTo("attributes.inviteCode", code).get().getResult().getDocuments();
        HashMap<String, Object> response = new HashMap<>();
        if (found.isEmpty()) {
            response.put("success", false);
            response.put("message", "No class was found for the invite code " + code + ".");
            return response;
        }
        DocumentSnapshot classroom = found.get(0);
        Map<String, Object> fields = classroom.getData();
        List<Object> appUsers = fields.get("appUsers") instanceof List ? new ArrayList<>((List<Object>) fields.get("appUsers")) : new ArrayList<>();
        if (!appUsers.contains(uid)) appUsers.add(uid);
        Map<String, Object> students = fields.get("students") instanceof Map ? (Map<String, Object>) fields.get("students") : new HashMap<String, Object>();
        Map<String, Object> student = new HashMap<>();
        student.put("name", request.get("name"));
        student.put("pic", request.get("pic"));
        students.put(uid, student);
        Map<String, Object> update = new HashMap<>();
        update.put("appUsers", appUsers);
        update.put("students", students);
        FirebaseFirestore.getInstance().collection("classrooms").document(classroom.getId()).set(update, SetOptions.merge());

        Map<String, Object> attributes = (Map<String, Object>) fields.get("attributes");
        HashMap<String, Object> data = new HashMap<>();
        data.put("classroomName", attributes.get("name"));
        data.put("classroomId", classroom.getId());
        data.put("teacherName", attributes.get("teacherName"));
        response.put("success", true);
        response.put("data", data);
        return response;
    }
}
