/*
 * A directed graph kept in an IndexedMap from each node to its outgoing edge list, which stays
 * null until the node gets its first edge. Nodes must be added before any edge between them.
 * topologicalSort walks depth-first from each node in map order and emits a node only after every
 * node its edges reach; it throws on a cycle. Edge lists are taken from a pool and given back to
 * it, and the sort reuses one result list and one path set across calls.
 */
package com.baijiayun.videoplayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@LibraryGroup(LibraryGroup.Scope.LIBRARY)
public final class DependencyGraph<T> {

    /**
     * Supplies lists to obtainList and takes them back, emptied, from clearGraph.
     */
    public final ObjectPools.Pool<ArrayList<T>> listPool = new ObjectPools.SimplePool<>(10);
    public final IndexedMap<T, ArrayList<T>> adjacency = new IndexedMap<>();
    /**
     * topologicalSort returns this list itself and clears it on its next call, so a caller that
     * keeps the list sees it change.
     */
    public final ArrayList<T> sortedResult = new ArrayList<>();
    /**
     * Holds the nodes on the current depth-first path; reaching one of them again means the graph
     * has a cycle.
     */
    public final HashSet<T> visitedNodes = new HashSet<>();

    /**
     * Both ends must already be nodes. A repeated edge is not merged: dst is added to src's list a
     * second time.
     */
    public void addEdge(@NonNull T src, @NonNull T dst) {
        if (!adjacency.containsKey(src) || !adjacency.containsKey(dst)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before being added as an edge");
        }

        ArrayList<T> edges = adjacency.get(src);
        if (edges == null) {
            edges = obtainList();
            adjacency.put(src, edges);
        }
        edges.add(dst);
    }

    public void addNode(@NonNull T node) {
        if (!adjacency.containsKey(node)) {
            // A null value marks a node with no edges yet; adding a node that exists keeps its
            // edges.
            adjacency.put(node, null);
        }
    }

    public void clearGraph() {
        for (int i = 0, size = adjacency.size(); i < size; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null) {
                // Each edge list goes back to the pool emptied before the map is cleared.
                recycleList(edges);
            }
        }

        adjacency.clear();
    }

    /**
     * Visits in post-order. With edges A->B and B->C, visiting A recurses to B and then C, adding
     * C, B, A in that order. A node already in the result returns at once, so a shared target
     * appears only once.
     */
    public final void visit(T node, ArrayList<T> sortedResult, HashSet<T> visitedNodes) {
        if (sortedResult.contains(node)) {
            return;
        }

        if (visitedNodes.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        visitedNodes.add(node);
        ArrayList<T> neighbors = adjacency.get(node);
        if (neighbors != null) {
            for (int i = 0, size = neighbors.size(); i < size; i++) {
                visit(neighbors.get(i), sortedResult, visitedNodes);
            }
        }

        // The node leaves the path before it joins the result, so a later branch that reaches it
        // stops at the result check instead of reporting a cycle.
        visitedNodes.remove(node);
        sortedResult.add(node);
    }

    @NonNull
    public final ArrayList<T> obtainList() {
        ArrayList<T> list = listPool.acquire();
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Scans every edge list and collects the nodes whose list contains node. It returns null, not
     * an empty list, when there are none.
     */
    @Nullable3
    public List<T> getPredecessors(@NonNull T node) {
        ArrayList<T> predecessors = null;
        for (int i = 0, size = adjacency.size(); i < size; i++) {
            ArrayList<T> list = adjacency.valueAt(i);

            if (list != null && list.contains(node)) {
                if (predecessors == null) {
                    predecessors = new ArrayList<>();
                }

                predecessors.add(adjacency.keyAt(i));
            }
        }

        return predecessors;
    }

    @NonNull
    public ArrayList<T> topologicalSort() {
        sortedResult.clear();
        visitedNodes.clear();

        for (int i = 0, size = adjacency.size(); i < size; i++) {
            visit(adjacency.keyAt(i), sortedResult, visitedNodes);
        }

        return sortedResult;
    }

    /**
     * True when any node in the graph has an edge to node.
     */
    public boolean hasEdgeTo(@NonNull T node) {
        for (int i = 0, size = adjacency.size(); i < size; i++) {
            ArrayList<T> list = adjacency.valueAt(i);

            if ((list != null) && list.contains(node)) {
                return true;
            }
        }
        return false;
    }

    public final void recycleList(@NonNull ArrayList<T> list) {
        list.clear();
        listPool.release(list);
    }

    public boolean containsNode(@NonNull T node) {
        return adjacency.containsKey(node);
    }

    /**
     * Null both for a node without edges and for a node that is not in the graph.
     */
    @Nullable3
    public List getEdges(@NonNull T src) {
        return adjacency.get(src);
    }

    public int size() {
        return adjacency.size();
    }
}
