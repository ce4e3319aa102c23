package cn.cyritra.app.driver.utills;

import cn.cyritra.app.driver.adapter.GrabRequestAdapter;
import cn.cyritra.app.driver.model.GrabRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The grab requests on offer, one per order id. getRequests() is the live list the adapters show;
 * a request's state is its grab label (GrabRequestAdapter.TEXT_*).
 */
public class GrabRequestData {

    private static GrabRequestData instance;
    /**
     * Handed out live and changed in place, with no locking. Adapters see a change only after they
     * are notified.
     */
    private final List<GrabRequest> requests = new ArrayList<>();

    public static synchronized GrabRequestData getInstance() {
        if (instance == null) {
            instance = new GrabRequestData();
        }
        return instance;
    }

    public List<GrabRequest> getRequests() {
        return requests;
    }

    private GrabRequest find(String id) {
        for (GrabRequest request : requests) {
            // A listed request with a null id would throw here.
            if (request.getId().equals(id)) {
                return request;
            }
        }
        return null;
    }

    /**
     * Adds the request as grabbable unless one with its id is already listed; true if added.
     */
    public boolean addGrabRequest(GrabRequest request) {
        // A duplicate is ignored and the listed request keeps its state, so a request is only
        // reset to grabbable when it is first added.
        if (find(request.getId()) != null) {
            return false;
        }
        request.setGrabText(GrabRequestAdapter.TEXT_GRAB);
        requests.add(request);
        return true;
    }

    /**
     * One second passes: each request's remaining time drops by one, and those at 0 are removed.
     */
    public void countDown() {
        Iterator<GrabRequest> it = requests.iterator();
        while (it.hasNext()) {
            GrabRequest request = it.next();
            // Decrements before checking, so a request added with 1 second left, or with none, is
            // dropped on the first tick.
            request.setSecond(request.getSecond() - 1);
            if (request.getSecond() <= 0) {
                it.remove();
            }
        }
    }

    /**
     * Keeps only the requests still offered (availIds) or answered by this driver (myIds).
     */
    public void clearGrabRequest(ArrayList<String> availIds, ArrayList<String> myIds) {
        Iterator<GrabRequest> it = requests.iterator();
        while (it.hasNext()) {
            String id = it.next().getId();
            // Empty id lists remove every request.
            if (!availIds.contains(id) && !myIds.contains(id)) {
                it.remove();
            }
        }
    }

    /**
     * A grab that failed to reach the server: the request can be grabbed again.
     */
    public void resetRequest(String id) {
        GrabRequest request = find(id);
        // Only a request still mid-grab is reset, so a result that arrived in the meantime is not
        // overwritten.
        if (request != null && GrabRequestAdapter.TEXT_GRABBING.equals(request.getGrabText())) {
            request.setGrabText(GrabRequestAdapter.TEXT_GRAB);
        }
    }

    /**
     * The order went to this driver.
     */
    public void grabbedRequest(String id) {
        setGrabText(id, GrabRequestAdapter.TEXT_GRABBED);
    }

    /**
     * The order went to another driver: "not grabbed" if this driver tried, else "taken".
     */
    public void notGrabRequest(String id) {
        GrabRequest request = find(id);
        if (request != null) {
            // A request in the grabbing state is one this driver had already tried to grab.
            request.setGrabText(GrabRequestAdapter.TEXT_GRABBING.equals(request.getGrabText())
                    ? GrabRequestAdapter.TEXT_NOTGRABBED : GrabRequestAdapter.TEXT_GRABBED_OTHER);
        }
    }

    /**
     * The owner cancelled the order before anyone got it.
     */
    public void cancelGrabRequest(String id) {
        setGrabText(id, GrabRequestAdapter.TEXT_CANCELLED);
    }

    private void setGrabText(String id, String text) {
        GrabRequest request = find(id);
        if (request != null) {
            request.setGrabText(text);
        }
    }

    public void removeAllGrabRequest() {
        requests.clear();
    }
}
