// Stand-in for RecyclerView.Adapter under a fourth renamed name (field type of the grid adapters).
package common;

public abstract class ItemAdapter extends s1.ItemAdapter {
}
